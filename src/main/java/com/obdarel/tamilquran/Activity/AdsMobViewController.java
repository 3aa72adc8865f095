package com.obdarel.tamilquran.Activity;

import IOS.UIKit.UIViewControllerExtention;

/**
 * The base of the app's activities. Nothing here calls an ad API.
 */
public class AdsMobViewController extends UIViewControllerExtention {
}
