package app.core.callback;

public interface BackHandler {
    /**
     * @return true when the back press is consumed
     */
    boolean onBackPressed();
}
