/*
 * Holds the launcher's ordered screens and creates them on demand, typed by position: index 0 is
 * the main screen, index 1 the secondary screen and any later index a standard screen. Each screen
 * made through createScreen is appended and announced through the LauncherModel's screenAdded
 * dispatcher, and removals go out through screenRemoved. Screens added with addNewScreen stay
 * hidden until cleanUp either shows them or drops them when empty.
 */
package net.brivilin.launcher.viewmodels;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.google.common.collect.Lists;

import net.brivilin.launcher.viewmodels.events.ScreenAddedEvent;
import net.brivilin.launcher.viewmodels.events.ScreenRemovedEvent;

//可以修改屏幕，屏幕的类型分为:主屏,第二屏,常规屏  主屏和第二屏不能删除
public class ScreenList implements Iterable<Screen> {
  /**
   * Package-private so ScreenListLoader can fill it directly; screens added that way post no
   * ScreenAddedEvent.
   */
  final List<Screen> screens;
  private final LauncherModel screenStore;

  public ScreenList(LauncherModel store) {
    this.screenStore = store;
    screens = Lists.newArrayList();
  }

  public int size() {
    return screens.size();
  }

  public Screen get(int index) {
    return screens.get(index);
  }

  @Override
  public Iterator<Screen> iterator() {
    return screens.iterator();
  }

  //创建屏，只创建一个
  private Screen createScreen(int index) {
    Screen screen;
    switch (index) {
      case 0:
          screen = Screen.createMainScreen();
          break;
      case 1:
          screen = Screen.createSecondaryScreen();
          break;
      default:
          screen = Screen.createStandardScreen();
          break;
    }
    screens.add(screen);
    notifyAdded(screen);
    return screen;
  }
  //添加一个新屏，并将隐藏标志设置为true
  public Screen addNewScreen() {
    Screen screen = getNextScreen();
    screen.setHidden(true);
    return screen;
  }
  //获得下一屏，创建方式是，创建到序号为size的位置，这样下一个屏就是最后一个
  public Screen getNextScreen() {
    return getOrCreate(size());
  }
  //直接获得第一屏
  public Screen getFirstScreen() {
    return getOrCreate(0);
  }
  //在index之后的所有屏中找到一个可以接受指定tile的屏
  public Screen findOrCreateFor(int index, Tile t) {
    //如果要求大于2的某屏，并且index大于size
    if ((index > 2) && (index > size())) {
        throw new IndexOutOfBoundsException();
    }
    // Walks forward from index, creating screens at the end as needed, and returns the first
    // screen that accepts the tile.
    for (int i = index; ; ++i) {
      Screen screen = getOrCreate(i);
      if (screen.accepts(t)) {
          return screen;
      }
    }
  }
  //获取或者创建指定index上的屏
  public Screen getOrCreate(int index) {
    Screen screen;
    if (index < size()) {
      screen = get(index);
    } else {
      //如果指定的大于size，并且大于2，那么直接抛出异常
      if ((index > size()) && (index > 2)) {
        throw new IndexOutOfBoundsException();
      }
      //创建直到指定大小
      for (int i = 0; i <= index; i++) {
        if (size() <= i) {
            createScreen(i);
        }
      }
      screen = get(index);
    }
    return screen;
  }
    //返回指定屏的序号
  public int indexOf(Screen screen) {
    return screens.indexOf(screen);
  }

  public Collection<Screen> getScreens() {
    return Collections.unmodifiableCollection(screens);
  }
  //移除指定的Screen，只有Standard的才能移除
  boolean removeScreen(Screen screen) {
    //主屏和第二屏的isDeletable()为true，不能移除
    if (!screen.getType().isDeletable()) {
      boolean isRemoved = screens.remove(screen);
      if (isRemoved) {
          notifyRemoved(screen);
          return true;
      }
    }
    return false;
  }

  private void notifyAdded(Screen screen) {
    screenStore.screenAdded.post(new ScreenAddedEvent(screen));
  }

  private void notifyRemoved(Screen screen) {
    screenStore.screenRemoved.post(new ScreenRemovedEvent(screen));
  }

    //找到隐藏的屏幕，如果为空，那么将其移除，如果不为空，那么将其设置为正常
  void cleanUp() {
    int index = 0;
    while (index < screens.size()) {
      Screen currentScreen = screens.get(index);
      if (currentScreen.isHidden()) {
        if (currentScreen.isEmpty()) {
          currentScreen.remove();
          // Stepping back means that if remove() takes the screen out of this list, the screen
          // that shifts into its slot is still checked.
          --index;
        } else {
            currentScreen.setHidden(false);
        }
      }
      ++index;
    }
  }
}
