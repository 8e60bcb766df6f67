// Stand-in for Huawei's task library, which no public Maven registry serves. It holds only the
// members the project calls.
package com.huawei.hmf.tasks;

/**
 * Told the result of a task that succeeded.
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
