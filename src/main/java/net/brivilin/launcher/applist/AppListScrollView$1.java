package net.brivilin.launcher.applist;

  /**
   * Declares no members.
   */
  class AppListScrollView$1 {
	

}
