// Stand-in for Huawei's task library, which no public Maven registry serves. It holds only the
// members the project calls.
package com.huawei.hmf.tasks;

/**
 * Told the exception of a task that failed.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
