package com.google.android.material.internal;

import recycler.AnimatorBase;

/** Plain stand-in for Material's navigation menu list: only its item animator, I. */
public class NavigationMenuView {
    public AnimatorBase I;
}
