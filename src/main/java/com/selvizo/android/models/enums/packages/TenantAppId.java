/*
 * Pairs four tenant app constants with fixed int ids via getInt, such as AppStore 180; the ids do
 * not follow declaration order, so ordinal cannot replace them.
 */
package com.selvizo.android.models.enums.packages;

public enum TenantAppId{
    AppStore(180),
    CampaignPurchase(215),
    PayTrPurchase(174),
    PlayInAppPurchase(177),
    ;

    private final int value;

    TenantAppId(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
