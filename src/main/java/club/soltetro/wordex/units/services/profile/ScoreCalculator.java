/*
 * Derives a user score from invite state: a base of 10, plus 2 if invited, plus 2 per sent invite.
 * For example, an invited user with 3 sent invites scores 10 + 2 + 6 = 18.
 */
package club.soltetro.wordex.units.services.profile;

abstract class ScoreCalculator extends InviteTracker {

	public int baseScore() {
		return 10;
	}

	public int invitedBonus() {
		return isInvited() ? 2 : 0;
	}

	public int inviteScore() {
		return sentCount() * 2;
	}

	public int getScore() {
		return baseScore() + invitedBonus() + inviteScore();
	}

}
