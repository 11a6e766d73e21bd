/*
 * Holds the Handler that QQUserInfoCallback posts QQ login outcomes to.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Handler;

public final class QQLoginHelper
{
  Handler handler = new QQLoginHandler(this);
}
