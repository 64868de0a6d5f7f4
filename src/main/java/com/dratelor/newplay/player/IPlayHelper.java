package com.dratelor.newplay.player;

import com.dratelor.newplay.bean.Glass;

/**
 * Status codes passed to onUpdate and setConnectState; each value must stay distinct so listeners
 * can tell states apart.
 */
public interface IPlayHelper {

	// 准备
	int prepare = 16;
	// 连接中
	int connecting = 32;
	// 暂停中
	int buffering1 = 33;
	// 已连接, 播放中, 重连中(新)
	int buffering2 = 34;
	// 已连接, 播放中(旧)
	int connected = 35;
	// 连接失败
	int connectFailed = 36;
	// 已断开
	int disconnected = 37;
	// 已暂停
	int paused = 38;
	// 非佳视设备
	int notDratelorDev = 39;
	// 添加预设
	int addPreset = 40;

	void connect(boolean isResume);

	void disconnect();

	void resume();

	void pause();

	void destroy();


	void changeSize(Glass.Size size);
}
