package com.fenvozo.ffmob.common.webview;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.fenvozo.ffmob.common.Logger;

class ConsoleLogClient extends WebChromeClient {

  final FFTWebview webview;

  ConsoleLogClient(final FFTWebview webview) {
    this.webview = webview;
  }

  /**
   * Forwards each page console message to Logger as "Console:\t[line]\tsource\tmessage"; returning
   * true marks it handled.
   */
  @Override
  public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
    final StringBuilder loader = new StringBuilder().append("Console:\t")
        .append("[").append(consoleMessage.lineNumber()).append("]\t")
        .append(consoleMessage.sourceId()).append("\t")
        .append(consoleMessage.message());
    Logger.log("FFTWV", loader.toString());
    return true;
  }

}
