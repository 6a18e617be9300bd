package cn.weltedex.app.utils.geocoding.addressloader;

/**
 * Defines queue processing type address tasks.
 */
public enum QueueProcessingType {

    /**
     * 先进先出
     */
    FIFO,

    /**
     * 后进先出
     */
    LIFO
}
