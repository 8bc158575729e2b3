/*
 * Routes a dialog button click to one of two ContextKit handlers chosen by the stored which value,
 * passing along the stored action, the dialog and the clicked index.
 */
package com.dravevel.kit;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * Dialog button listener; {@code which} selects the confirm or cancel handler.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

  public final int which;

  public final Function0 action;

  public DialogButtonListener(int which, Function0 function0) {
    this.which = which;
    this.action = function0;
  }

  @Override
  public final void onClick(DialogInterface dialog, int index) {
    switch (which) {
      case 0:
        ContextKit.onConfirmClick(action, dialog, index);
        break;
      // Any which other than 0 counts as cancel.
      default:
        ContextKit.onCancelClick(action, dialog, index);
        break;
    }
  }
}
