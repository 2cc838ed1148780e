// Stand-in for Play services' People API (Google+ service): knows only the signed-in account's own
// person; the result arrives on the main looper.
package com.google.android.gms.plus;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.List;

public class People {

    public interface LoadPeopleResult {
        PersonBuffer getPersonBuffer();
    }

    public PendingResult<LoadPeopleResult> load(GoogleApiClient client, String... personIds) {
        GoogleSignInAccount account = GoogleSignInApi.getSignedInAccount();
        List<Person> people = new ArrayList<>();
        for (String id : personIds) {
            if (account != null && id.equals(account.getId())) {
                // The person added carries no profile data, unlike Google+, whose Person gives the
                // display name, image and other profile fields.
                people.add(new Person() { });
            }
        }
        final PersonBuffer buffer = new PersonBuffer(people);
        return new PendingResult<LoadPeopleResult>(() -> buffer);
    }
}
