/*
 * Lists the stages of a job and turns lowercase state strings into them.
 */
package tv.accedo.elevate.domain.model

enum class JobState {
    Unknown, // Not found in the parser

    StandBy,
    Waiting,
    Processing,
    Finishing,
    Finished;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Finished" or " finished" maps to Unknown.
         */
        fun parse(stateStr: String) = when (stateStr) {
            "standby" -> StandBy
            "waiting" -> Waiting
            "processing" -> Processing
            "finishing" -> Finishing
            "finished" -> Finished
            else -> Unknown
        }
    }
}
