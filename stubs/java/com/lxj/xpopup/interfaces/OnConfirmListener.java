// Stand-in for XPopup's OnConfirmListener (the popup library is replaced by a framework AlertDialog).
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
