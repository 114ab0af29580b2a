package com.selvizo.android.models.exxencrmapis;

import cm.a_2;
import cm.c_2;

public class CreateProfileResult {
    /**
     * The fields are capitalised Id and UserId and use boxed Long. Each reads null when unset, and
     * unboxing it then throws.
     */
    @c_2("Id")
    @a_2
    private Long Id;
    @c_2("UserId")
    @a_2
    private Long UserId;

    public Long getId() {
        return Id;
    }

    public Long getUserId() {
        return UserId;
    }

    public void setId(Long id) {
        Id = id;
    }

    public void setUserId(Long userId) {
        UserId = userId;
    }
}
