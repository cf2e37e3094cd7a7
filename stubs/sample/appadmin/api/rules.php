{"data":{"message":["Each side bowls at most 50 overs","A wide ball adds one run","Rain may shorten the match"]}}
