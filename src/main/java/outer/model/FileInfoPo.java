package outer.model;

/**
 * A file task of the PKC send queue (PKCTaskVector.removeCurrFile takes it off by equals).
 */
public class FileInfoPo {
}
