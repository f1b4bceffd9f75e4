package car.wuba.saas.db;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * T is the entity type and K is the primary-key type that deleteByKey and query take.
 */
public interface DBHelperInterface<T, K> {

    /**
     * 插入一条记录
     *
     * @param entity
     */
    public void save(T entity);

    /**
     * A List argument resolves to this overload, not to the varargs save, so callers can pass
     * either form.
     */
    public void save(List<T> entities);

    /**
     * 插入多条记录
     *
     * @param entities
     */
    public void save(T... entities);


    void saveOrUpdate(T entity);

    /**
     * 插入或替换多条记录
     *
     * @param entities
     */
    public void saveOrUpdate(List<T> entities);

    public void saveOrUpdate(T... entities);

    /**
     * 更新一条记录
     *
     * @param entity
     */
    public void update(T entity);

    /**
     * 更新多条记录
     *
     * @param entities
     */
    public void update(List<T> entities);

    /**
     * The varargs form accepts zero arguments, so implementations must handle an empty array.
     */
    public void update(T... entities);

    /**
     * 删除一条记录
     *
     * @param entity
     */
    public void delete(T entity);

    /**
     * 删除多条记录
     *
     * @param entities
     */
    public void delete(List<T> entities);

    public void delete(T... entities);

    /**
     * 通过主键删除一条记录
     *
     * @param key
     */
    public void deleteByKey(K key);

    /**
     * 删除所有记录
     */
    public void deleteAll();


    /**
     * 查询所有的记录
     *
     * @param <T>
     * @return
     */
    public <T> List<T> queryAll();

    /**
     * 通过主键查询一条记录
     *
     * @param key
     * @param <T>
     * @return
     */
    public <T> T query(K key);

    /**
     * 通过WHERE条件查询结果
     *
     * @param where
     * @param params
     * @param <T>
     * @return
     */
    public <T> List<T> queryList(String where, String... params);

    /**
     * This returns a raw QueryBuilder, so callers get no compile-time check of the entity type.
     */
    public QueryBuilder queryBuilder();

    /**
     * 获取记录总数
     *
     * @return
     */
    public long count();

    /**
     * The params are strings that go with the where clause, the same shape as in queryList.
     */
    public long count(String where, String... params);

}
