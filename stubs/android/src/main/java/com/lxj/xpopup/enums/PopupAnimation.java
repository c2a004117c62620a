// Stand-in for XPopup 2.x (com.lxj.xpopup): popup animations. The stand-in never animates.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation
}
