/*
 * Carries a purchase SKU identifier and a renew flag, both fixed at construction because there are
 * no setters.
 */
package com.jalderia.events;

public class PremiumPurchase extends BaseEvent {
    private String m_skuId;
    private boolean m_renew;

    public PremiumPurchase(String skuId, boolean renew) {
        this.m_skuId = skuId;
        this.m_renew = renew;
    }

    public String getSkuId() {
        return m_skuId;
    }

    public boolean isRenew() {
        return m_renew;
    }
}
