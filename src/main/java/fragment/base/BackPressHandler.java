package fragment.base;

/**
 * Implementers decide whether event handling is switched on.
 */
public interface EventBusHost {

    /**
     * 是否开启事件
     *
     * @return boolean
     */
    boolean isEventBusEnabled();
}
