/*
 * Holds a user id and a profile id as an immutable non-null value, compared and hashed on both
 * fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfo {

    public final String userId;
    public final String profileId;

    static {
        new UserInfo("", "");
    }

    /**
     * Both ids are checked before assignment, so a null argument throws and no instance is
     * created.
     */
    public UserInfo(String userId, String profileId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        this.userId = userId;
        this.profileId = profileId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserInfo)) {
            return false;
        }
        UserInfo userInfo = (UserInfo) other;
        if (!Intrinsics.areEqual(this.userId, userInfo.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.profileId, userInfo.profileId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Order matters: ("a", "b") hashes to 97 * 31 + 98 = 3105, while ("b", "a") gives 98 * 31
        // + 97 = 3135.
        return this.profileId.hashCode() + (this.userId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return com.google.common.base.a_2.r(new StringBuilder("UserInfo(userId=").append(this.userId).append(", profileId="), this.profileId,
                ')');
    }
}
