/*
 * Holds a link and a ticket string read from or written to JSON by Gson under the keys "link" and
 * "ticket".
 */
package com.selvizo.android.models.exxencrmticketapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {
    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("ticket")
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
