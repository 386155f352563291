/*
 * Builds an AppSuggestions bound to one Context, setting the fallback resolver for that context
 * before loadSources() runs so the load already has it.
 */
package net.brivilin.launcher.viewmodels;

import android.content.Context;

public final class ContextModel extends AppSuggestions {
  private Context context;

  private ContextModel(Context context) {
    this.context = context;
    initialize();
  }

  public static ContextModel create(Context context) {
    return new ContextModel(context);
  }

  private void initialize() {
    fallbackSource = DefaultActivityResolver.create(context);
    loadSources();
  }
}
