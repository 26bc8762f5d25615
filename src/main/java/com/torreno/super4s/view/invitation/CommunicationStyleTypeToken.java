/*
 * Subclassing TypeToken keeps the ArrayList<SpeechBean> type argument at runtime, so Gson can
 * deserialize a JSON array into speech beans.
 */
package com.torreno.super4s.view.invitation;

import com.google.gson.reflect.TypeToken;
import com.torreno.super4s.enity.SpeechBean;

import java.util.ArrayList;

class CommunicationStyleTypeToken extends TypeToken<ArrayList<SpeechBean>> {
  final CommunicationStyleActivity activity;

  CommunicationStyleTypeToken(CommunicationStyleActivity activity) {
    this.activity = activity;
  }
}
