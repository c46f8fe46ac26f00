/*
 * Delivers a QueryRunnable's result to its engine only while the request still has a listener, and
 * then clears the listener so the result is delivered at most once.
 */
package com.qihoo.update;

class UpdateRunnable implements Runnable {
	final QueryRunnable target;

	UpdateRunnable(QueryRunnable target) {
		this.target = target;
	}

	@Override
	public void run() {

		if (target.engine.isRequestValid(target.request)) {
			target.engine.onQueryResult(target.request, target.fcContinue);
			target.request.listener = null;
		}
	}

}
