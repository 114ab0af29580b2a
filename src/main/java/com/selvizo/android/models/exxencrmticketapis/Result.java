package com.selvizo.android.models.exxencrmticketapis;

import cm.Exported;
import cm.RemoteName;

/**
 * Keys here are lowercase, link and ticket, unlike the capitalised keys of the exxencrmapis
 * bodies.
 */
public class Result {
    @Exported
    @RemoteName("link")
    private String link;

    @Exported
    @RemoteName("ticket")
    private String ticket;

    public String getLink() {
        return link;
    }

    public String getTicket() {
        return ticket;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
