package com.sellero.shop.request.api;

import com.sellero.shop.request.entity.base.RbEntity;

/**
 * Told the result of a request sent through RequestHelper: the entity carries the parsed data (or
 * the raw answer) and the caller's tag. The callers implement it through EntityCallback.
 */
public interface RbCallback {

    void onSuccess2(RbEntity entity);

    void onFailure(RbEntity entity);
}
