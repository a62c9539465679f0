// Stand-in for funktionale's EitherLike (org.funktionale:funktionale-either, not served): the side test
// that every Either answers.
package org.funktionale.either

interface EitherLike {
    fun isLeft(): Boolean

    fun isRight(): Boolean
}
