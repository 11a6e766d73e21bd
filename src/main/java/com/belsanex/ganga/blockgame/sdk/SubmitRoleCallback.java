/*
 * Maps the submit-role response to handler messages for SubmitRoleHelper. A server result of 0
 * gives what 1 with the server message, and a network note gives what 3. Any other outcome gives
 * what 2 with the server message, or an empty string when no body was read.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Message;

final class SubmitRoleCallback
  implements ResponseCallback
{
  private SubmitRoleHelper helper;

  SubmitRoleCallback(SubmitRoleHelper helper)
  {
    this.helper = helper;
  }

  public final void response(boolean result, ResponseData rd, String notes)
  	{
		Logger.debug("SummitRoleInfo result = "+result);
		String str ="";
		if (result) {
			int i = rd.data.readInt();
			str = rd.data.readString();
			Logger.debug("SummitRoleInfo queryResult = "+i);
			if (i == 0) {
				Message m = new Message();
				m.what=1;
				m.obj=str;
				helper.handler.sendMessage(m);
				return;
			}
		}
		if (notes != null && notes.equals("networkerror")) {
			Message m = new Message();
			m.what=3;
			m.obj="";
			helper.handler.sendMessage(m);
		}else {
			Message m = new Message();
			m.what=2;
			m.obj=str;
			helper.handler.sendMessage(m);
		}
	}
}
