// Stand-in for XPopup's OnCancelListener (the popup library is replaced by a framework AlertDialog).
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
