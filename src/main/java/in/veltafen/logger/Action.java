package in.veltafen.logger;

/**
 * How a game started or ended.
 */
public enum Action {
	START, REPLAY, QUIT
}
