/*
 * Handles two callbacks for a target chosen by c. For c 0 the target is an i: P, and Q when flag
 * is false, set its e and call a() on f.get() if non-null. For other c the target is a Chip: P is
 * a no-op and Q refreshes its text and layout.
 */
package com.google.android.material.internal;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

/**
 * Font callback shared by text helpers and chips; {@code c} selects the target.
 */
public final class g_2 extends z6.a_2 {

  public final int c;

  public final Object d;

  public g_2(Object target, int kind) {
    c = kind;
    d = target;
  }

  private final void p0(int i1) {
    /* empty */
  }

  @Override
  public final void P(int i) {
    switch (c) {
      case 0:
        final i helper = (i) d;
        helper.e = true;
        final h delegate = (h) helper.f.get();
        if (delegate != null) {
          delegate.a();
          return;
        }
        return;
      default:
        return;
    }
  }

  @Override
  public final void Q(Typeface typeface, boolean flag) {
    switch (c) {
      case 0:
        if (!flag) {
          final i helper = (i) d;
          helper.e = true;
          final h delegate = (h) helper.f.get();
          if (delegate != null) {
            delegate.a();
            return;
          }
        }
        return;
      default:
        final Chip chip = (Chip) d;
        final u7.e_2 drawable = chip.e;
        // Takes F when the drawable's H0 is set, else keeps the current text.
        chip.setText(drawable.H0 ? drawable.F : chip.getText());
        chip.requestLayout();
        chip.invalidate();
        return;
    }
  }
}
