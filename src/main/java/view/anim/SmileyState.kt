/*
 * Sealed, with one object per face, so a when over them, as in eyesFor, needs no else branch.
 */
package view.anim

/** The five faces SmileyRatingView draws, from its integer rating 0 (Sad) to 4 (Laugh). */
sealed class SmileyState {
    object Sad : SmileyState()
    object Neutral : SmileyState()
    object SlightSmile : SmileyState()
    object Smile : SmileyState()
    object Laugh : SmileyState()
}
