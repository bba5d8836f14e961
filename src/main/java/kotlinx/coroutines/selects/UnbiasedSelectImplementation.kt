/*
 * Buffers select clauses instead of registering them at once, then shuffles and registers them all
 * when doSelect runs, so listing order gives no clause priority. Each invoke overload packs its
 * clause, parameter and block into ClauseData for that buffer.
 */
package kotlinx.coroutines.selects

import kotlin.coroutines.CoroutineContext

/**
 * Custom implementation of [SelectImplementation], which shuffles all the clauses
 * at the stage of their registration, providing unbiased select.
 */
internal open class UnbiasedSelectImplementation<R>(context: CoroutineContext): SelectImplementation<R>(context) {
    /**
     * Filled only by the invoke overloads and drained by shuffleAndRegisterClauses.
     */
    private val clausesToRegister: MutableList<ClauseData> = mutableListOf()

    override fun invoke(clause: SelectClause0, block: suspend () -> R) {
        // Zero-argument clauses store the PARAM_CLAUSE_0 marker, one-argument clauses store null,
        // and two-argument clauses store the caller's param.
        clausesToRegister += ClauseData(
            clause.clauseObject,
            clause.regFunc,
            clause.processResFunc,
            PARAM_CLAUSE_0,
            block,
            clause.onCancellationConstructor
        )
    }

    override fun <Q> invoke(clause: SelectClause1<Q>, block: suspend (Q) -> R) {
        clausesToRegister += ClauseData(
            clause.clauseObject,
            clause.regFunc,
            clause.processResFunc,
            null,
            block,
            clause.onCancellationConstructor
        )
    }

    override fun <P, Q> invoke(clause: SelectClause2<P, Q>, param: P, block: suspend (Q) -> R) {
        clausesToRegister += ClauseData(
            clause.clauseObject,
            clause.regFunc,
            clause.processResFunc,
            param,
            block,
            clause.onCancellationConstructor
        )
    }

    private fun shuffleAndRegisterClauses() {
        try {
            clausesToRegister.shuffle()
            for (clause in clausesToRegister) {
                register(clause)
            }
        } finally {
            // Runs in finally so the buffer is emptied even if a registration throws.
            clausesToRegister.clear()
        }
    }

    override suspend fun doSelect(): R {
        // Registration must come first so that the base select sees every buffered clause.
        shuffleAndRegisterClauses()
        return super.doSelect()
    }
}
