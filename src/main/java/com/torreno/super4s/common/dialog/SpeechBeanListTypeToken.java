/*
 * Gson type token capturing ArrayList<SpeechBean>, so JSON arrays can be parsed into typed lists;
 * it also keeps a PreviewInviteDialg reference.
 */
package com.torreno.super4s.common.dialog;

import com.google.gson.reflect.TypeToken;
import com.torreno.super4s.enity.SpeechBean;

import java.util.ArrayList;

class SpeechBeanListTypeToken extends TypeToken<ArrayList<SpeechBean>> {
  final PreviewInviteDialg dialog;

  SpeechBeanListTypeToken(PreviewInviteDialg dialog) {
    this.dialog = dialog;
  }
}
