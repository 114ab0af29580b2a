/*
 * Defers every select clause into a list instead of registering it at once. Just before the base
 * select runs, it shuffles that list and registers the clauses, so no clause is favoured by its
 * position in the select block. The three invoke overloads differ only in the parameter they
 * store.
 */
package kotlinx.coroutines.selects

import kotlin.coroutines.CoroutineContext

/**
 * [select] implementation that does not register clauses immediately,
 * but collects them and registers them in random order in [doSelect].
 */
internal open class UnbiasedSelectImplementation<R>(
    context: CoroutineContext
): SelectImplementation<R>(context) {
    /**
     * The invoke overloads fill this list, and each doSelect call empties it.
     */
    private val clausesToRegister = ArrayList<ClauseData>()

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override operator fun SelectClause0.invoke(block: suspend () -> R) {
        // Zero-argument clauses store the PARAM_CLAUSE_0 marker as their parameter.
        clausesToRegister.add(ClauseData(
            clauseObject = clauseObject,
            regFunc = regFunc as RegistrationFunction,
            processResFunc = processResFunc,
            param = PARAM_CLAUSE_0,
            onCancellationConstructor = onCancellationConstructor,
            block = block as Any
        ))
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    override operator fun <Q> SelectClause1<Q>.invoke(block: suspend (Q) -> R) {
        // Single-result clauses take no parameter, so null is stored.
        clausesToRegister.add(ClauseData(
            clauseObject = clauseObject,
            regFunc = regFunc as RegistrationFunction,
            processResFunc = processResFunc,
            param = null,
            onCancellationConstructor = onCancellationConstructor,
            block = block as Any
        ))
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    override operator fun <P, Q> SelectClause2<P, Q>.invoke(param: P, block: suspend (Q, P) -> R) {
        clausesToRegister.add(ClauseData(
            clauseObject = clauseObject,
            regFunc = regFunc as RegistrationFunction,
            processResFunc = processResFunc,
            param = param,
            onCancellationConstructor = onCancellationConstructor,
            block = block as Any
        ))
    }

    /**
     * Replaces hot clause registration with the shuffling, which
     * removes the built-in select bias.
     */
    private fun shuffleAndRegisterClauses() {
        try {
            clausesToRegister.shuffle()
            for (clauseData in clausesToRegister) {
                register(clauseData)
            }
        } finally {
            // Clearing in finally leaves no stale clauses behind, even when a registration throws.
            clausesToRegister.clear()
        }
    }

    /**
     * We shuffle the clauses and perform the hot registration in [doSelect].
     */
    override suspend fun doSelect(): R {
        // Clauses must be registered before the base doSelect runs.
        shuffleAndRegisterClauses()
        return super.doSelect()
    }
}
