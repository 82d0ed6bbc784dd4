package com.vivo.mobilead.unified.base;

/**
 * Stand-in for the vivo ad SDK (not served by any registry): the parameters of a unified ad: its position code.
 */
public class AdParams {

    private final String positionId;

    private AdParams(Builder builder) {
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

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
