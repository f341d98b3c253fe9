package com.google.android.material.internal;

import recycler.AnimatorBase;

/** Plain stand-in for Material's navigation menu list: only its item animator. */
public class NavigationMenuView {
    public AnimatorBase itemAnimator;
}
