package fragment.base;

/**
 * Implementers may handle the back key before their activity does.
 */
public interface BackPressHandler {

    /**
     * 处理返回键
     *
     * @return true when the back press was handled here
     */
    boolean onBackPressed();
}
