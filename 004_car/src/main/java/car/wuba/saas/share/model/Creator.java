package car.wuba.saas.share.model;

/**
 * Prefer createNew, since create is deprecated.
 */
public interface Creator {
    /**
     *
     * Create ShareEntity
     * @return ShareEntity
     */
    @Deprecated
    public ShareEntity create();

    /**
     * Create ShareEntity
     * @return ShareEntity
     */
    public ShareEntity createNew();
}
