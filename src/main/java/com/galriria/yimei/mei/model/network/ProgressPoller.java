/*
 * One polling tick: reads the owner's current downloadId on each run and hands it to pollStatus on
 * the scheduler thread.
 */
package com.galriria.yimei.mei.model.network;

class ProgressPoller implements Runnable {
	final DownloadManagerHelper owner;

	ProgressPoller(DownloadManagerHelper context) {
		this.owner = context;
	}

	@Override
	public void run() {
		owner.pollStatus(owner.downloadId);
	}

}
