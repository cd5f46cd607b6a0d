/*
 * Stand-in for Google Mobile Ads' publisher ad request. It carries nothing: no ad is ever requested.
 */
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
