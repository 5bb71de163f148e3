// Stand-in for the LeCloud live publisher skin (publishes nothing, shows a black area), written from this app's calls.
package com.le.skin.ui;

/** Options of the publisher skin. */
public class SkinParams {
    private boolean landscape;

    public void setLanscape(boolean landscape) {
        this.landscape = landscape;
    }
}
