package uiutils

/** The app's density helper, under the name the pager indicator's animator imports. */
typealias DensityUtil = display.DensityUtil
