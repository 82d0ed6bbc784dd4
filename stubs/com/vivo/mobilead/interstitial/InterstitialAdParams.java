package com.vivo.mobilead.interstitial;

/**
 * Stand-in for the vivo ad SDK (not served by any registry): the parameters of a interstitial ad: its position code.
 */
public class InterstitialAdParams {

    private final String positionId;

    private InterstitialAdParams(Builder builder) {
        positionId = builder.positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {

        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public InterstitialAdParams build() {
            return new InterstitialAdParams(this);
        }
    }
}
