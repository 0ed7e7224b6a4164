/*
 * Dialog click handler that calls exit on the MainActivity it was built with, whatever button
 * index is passed.
 */
package com.talvovex.artemistest;

import android.content.DialogInterface;

class ExitClickListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  ExitClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.exit();
  }
}
