package state;

/**
 * True once the app's task has been removed (the user left it, for example by closing the
 * picture-in-picture window); UpdateServices sets it.
 */
public class ScreenState {
    public static boolean leavingApp;
}
