package app.logging;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Static facade that forwards log calls to every planted {@link Tree}.
 */
public final class Logger {
  public static final Tree[] EMPTY_TREES = new Tree[0];
  public static final List<Tree> FOREST = new ArrayList<>();

  /**
   * TREES is replaced as a whole array and never changed in place, so the broadcast loops read it
   * without the lock; volatile makes each new array visible to other threads.
   */
  public static volatile Tree[] TREES = EMPTY_TREES;

  /**
   * Add a new logging trees.
   */
  public static void plant(Tree tree) {
    // Planting the broadcast tree would make every call loop back into itself.
    if (tree == TREE_BROADCAST) {
      throw new IllegalArgumentException("Cannot plant Timber into itself.");
    }
    synchronized (FOREST) {
      FOREST.add(tree);
      // The copy is made under the FOREST lock so two concurrent plants cannot drop each other's
      // tree.
      TREES = FOREST.toArray(new Tree[FOREST.size()]);
    }
  }

  /** A {@link Tree} that delegates to all planted trees. */
  public static final Tree TREE_BROADCAST = new Tree() {
    @Override public void log(int priority, String tag, String message, Throwable t) {
      // Only reached if prepareLog runs on the broadcast tree; its level methods forward to the
      // planted trees instead.
      throw new AssertionError("Missing override for log method.");
    }

    @Override public void debug(String message, Object... args) {
      for (Tree tree : TREES) {
        tree.debug(message, args);
      }
    }
    @Override public void error(Throwable t) {
      for (Tree tree : TREES) {
        tree.error(t);
      }
    }
  };

  /** A facade for handling logging calls. Install instances via {@link Logger#plant}. */
  public static abstract class Tree {
    public final ThreadLocal<String> explicitTag = new ThreadLocal<>();

    public void debug(String message, Object... args) {
      prepareLog(Log.DEBUG, null, message, args);
    }

    public void error(Throwable t) {
      prepareLog(Log.ERROR, t, null);
    }

    public final void prepareLog(int priority, Throwable t, String message, Object... args) {
      // Consume the explicit tag before any early return.
      String tag = explicitTag.get();
      if (tag != null) {
        explicitTag.remove();
      }

      // An empty message counts as null, so an error with no message logs the stack trace alone.
      if (message != null && message.length() == 0) {
        message = null;
      }
      if (message == null) {
        if (t == null) {
          return; // Swallow message if it's null and there's no throwable.
        }
        message = stackTraceToString(t);
      } else {
        // Formatting runs only with args, so a '%' in a message without args is left as written.
        if (args != null && args.length > 0) {
          message = String.format(message, args);
        }
        if (t != null) {
          message += "\n" + stackTraceToString(t);
        }
      }

      log(priority, tag, message, t);
    }

    public final String stackTraceToString(Throwable t) {
      StringWriter sw = new StringWriter(256);
      PrintWriter pw = new PrintWriter(sw, false);
      t.printStackTrace(pw);
      pw.flush();
      return sw.toString();
    }

    /**
     * Write a log message to its destination. Called for all level-specific methods by default.
     *
     * @param priority Log level. See {@link Log} for constants.
     * @param tag Explicit tag. May be {@code null}.
     * @param message Formatted log message.
     * @param t Accompanying exceptions. May be {@code null}, but then {@code message} will not be.
     */
    public abstract void log(int priority, String tag, String message, Throwable t);
  }
}
