/*
 * Declares an empty XtomObject subclass with no fields or methods of its own.
 */
package com.welvatro.yjnh.bean;

import xtom.frame.XtomObject;

public class TradeInfo extends XtomObject{
}
