// Stand-in for Google Play services' OnCompleteListener (Firebase's servers can't be had here): told when a Task is done.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
