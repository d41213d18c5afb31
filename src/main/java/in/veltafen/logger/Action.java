package in.veltafen.logger;

/**
 * How a game started or ended: END for a game played to its end, QUIT for one left early.
 */
public enum Action {
	START, REPLAY, QUIT, END
}
